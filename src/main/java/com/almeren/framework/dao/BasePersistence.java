package com.almeren.framework.dao;

import com.almeren.framework.dao.hibernateimpl.BaseDaoHibernateImpl;

/**
 * <p>Title: 基于Hibernate的数据实现</p>
 */
public class BasePersistence extends BaseDaoHibernateImpl{
}

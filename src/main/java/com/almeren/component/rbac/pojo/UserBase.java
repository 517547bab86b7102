package com.almeren.component.rbac.pojo;

import java.io.Serializable;

/**
 * A user as the rbac client returns it.
 */
public class UserBase implements Serializable {
}

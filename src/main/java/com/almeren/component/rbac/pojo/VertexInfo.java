package com.almeren.component.rbac.pojo;

public interface VertexInfo {
	public final static int VERTIX_TYPE_USER = 0;
	public final static int VERTIX_TYPE_GROUP = 1;
	public final static int VERTIX_TYPE_ORG = 2;
	public final static int VERTIX_TYPE_PERMISSION = 3;
	public final static int VERTIX_TYPE_ROLE = 4;
	
	/**
	 * 是否有效标志(注意：是否有效标志与有效期时间是两回事。
	 *                    	  有效期时间param1(创建时间)~param4(销毁时间)
	 *                   						为一对时间
	 *                  当有效标志置为0时，表示该节点被废弃不再起作用，
	 *                   但节点仍然被保存，可以被查询，恢复成可用节点。废弃节点被访问不会导致异常
	 * 0：有效  1:无效所有权限角色用 VertexInfo    
	 * @uml.property  name="activeFlage"
	 */
	abstract public int getActiveFlage();
	
	/**
	 * @param  activeFlage  是否有效标志(注意：是否有效标志与有效期时间是两回事。
	 *                    	  有效期时间param1(创建时间)~param4(销毁时间)
	 *                   						为一对时间
	 *                  当有效标志置为0时，表示该节点被废弃不再起作用，
	 *                   但节点仍然被保存，可以被查询，恢复成可用节点。废弃节点被访问不会导致异常
	 * 0：有效  1:无效所有权限角色用 VertexInfo    
	 * @uml.property  name="activeFlage"
	 */
	abstract public void setActiveFlage(int activeFlage);
	
	/**
	 * @return  返回这个节点的唯一标识, 如果这个节点是用户，则ID可以为用户帐号，
	 *          如果这个节点是角色，则ID可以为角色名称
	 * @uml.property  name="id"
	 */
	abstract public String getId();
    
	/**
	 * @param  id  设置这个节点的唯一标识, 如果这个节点是用户，则ID可以为用户帐号，
	 *          如果这个节点是角色，则ID可以为角色名称
	 * @uml.property  name="id"
	 */
	abstract public void setId(String id);
    
	/**
	 * @return    这个节点的名字，如“张三”
	 * @uml.property  name="name"
	 */
	abstract public String getName();
    
	/**
	 * @param  name  这个节点的名字，如“张三”
	 * @uml.property  name="name"
	 */
	abstract public void setName(String name);
    
	/**
	 * @return    这个顶点的类型。 用户，用户组，还是组织，权限或角色，具体类型接口定义如下
	 * 用户：VERTIX_TYPE_USER 用户组；VERTIX_TYPE_GROUP  组织：VERTIX_TYPE_ORG
	 * 权限：VERTIX_TYPE_PERMISSION 角色：VERTIX_TYPE_ROLE
	 * @uml.property  name="vertexType"
	 */
	abstract public int getVertexType();
}

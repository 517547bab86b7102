package com.almeren.component.filemanagement.app.pojo;

import java.io.Serializable;
import java.util.Date;

/**
 * One stored file record. The bytes are kept in content, and belongModule plus belongId tie the
 * file to the record that owns it.
 */
public class FileInfo implements Serializable{

    //唯一标示
	private String id;
    //附件名称
	private String name;
    //附件扩展名
	private String extFix;
    //文件全名
	private String fullName;
    //文件大小
	private Long size;
    //附件类型
	private String type;
    //入库时间
	private Date foundDate;
    //更新时间
	private Date updateDate;
    //最后访问时间
	private Date lastAcessDate;
    //附件的描述信息
    private String description;
    //所属模块
	private String belongModule;
    //所属记录的id
	private String belongId;
    //文件内容
    private byte[] content;

    /**
     * The full constructor never sets authorId or authorName. The paged query in the service fills
     * authorId but not authorName.
     */
    private String authorId;

    private String authorName;

    public FileInfo(){}
	
	/**
	 * Leaves authorId and authorName null. The arrays and dates passed in are stored as given,
	 * without copying.
	 */
	public FileInfo(String id, String name, String extFix, String fullName,
			Long size, String type, Date foundDate, Date updateDate,
			Date lastAcessDate, String description, String belongModule, String belongId,byte[] content) {
		super();
		this.id = id;
		this.name = name;
		this.extFix = extFix;
		this.fullName = fullName;
		this.size = size;
		this.type = type;
		this.foundDate = foundDate;
		this.updateDate = updateDate;
		this.lastAcessDate = lastAcessDate;
		this.description = description;
		this.belongModule = belongModule;
		this.belongId = belongId;
        this.content = content;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param extFix the extFix to set
	 */
	public void setExtFix(String extFix) {
		this.extFix = extFix;
	}
	/**
	 * @return the extFix
	 */
	public String getExtFix() {
		return extFix;
	}
	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	/**
	 * @return the fullName
	 */
	public String getFullName() {
		return fullName;
	}
	/**
	 * @param size the size to set
	 */
	public void setSize(Long size) {
		this.size = size;
	}
	/**
	 * @return the size
	 */
	public Long getSize() {
		return size;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param foundDate the foundDate to set
	 */
	public void setFoundDate(Date foundDate) {
		this.foundDate = foundDate;
	}
	/**
	 * @return the foundDate
	 */
	public Date getFoundDate() {
		return foundDate;
	}
	/**
	 * @param updateDate the updateDate to set
	 */
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	/**
	 * @return the updateDate
	 */
	public Date getUpdateDate() {
		return updateDate;
	}
	/**
	 * @param lastAcessDate the lastAcessDate to set
	 */
	public void setLastAcessDate(Date lastAcessDate) {
		this.lastAcessDate = lastAcessDate;
	}
	/**
	 * @return the lastAcessDate
	 */
	public Date getLastAcessDate() {
		return lastAcessDate;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param belongModule the belongModule to set
	 */
	public void setBelongModule(String belongModule) {
		this.belongModule = belongModule;
	}
	/**
	 * @return the belongModule
	 */
	public String getBelongModule() {
		return belongModule;
	}
	/**
	 * @param belongId the belongId to set
	 */
	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}
	/**
	 * @return the belongId
	 */
	public String getBelongId() {
		return belongId;
	}

    /**
     * @param content the content to set
     */
    public void setContent(byte[] content) {
        this.content = content;
    }
    /**
     * @return the content
     */
    public byte[] getContent() {
        return content;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * content is appended as an object, so this prints the array's type and hash, not its bytes.
     * authorId and authorName are left out.
     */
    public String toString(){
		return "FileInfo{" + "id='" + id + '\'' +
				",name=" + name + ",extFix=" + extFix + ",fullName=" + fullName +
				",size=" + size + ",type=" + type + ",foundDate=" + foundDate +
				",updateDate=" + updateDate + ",lastAcessDate=" + lastAcessDate + ",description=" + description +
				",belongModule=" + belongModule + ",belongId=" + belongId +
				",content=" + content + "}";
	}


}

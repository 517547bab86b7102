/*
 * Serializable bean for one dictionary type that names its parent through parentId and carries a
 * level and a sequence number; it only stores these values and checks none of them.
 */
package com.almeren.component.metadata.app.pojo;

import java.io.Serializable;

/**
 * Dictionary type; its entries are DictEntry rows with the same dictTypeId.
 */
public class DictType implements Serializable {

	private String id;
	// 类型名称
	private String dictTypeName;
	// 父节点ID
	private String parentId;
	// 级次
	private Integer level;
	// 顺序号
	private String seqNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDictTypeName() {
		return dictTypeName;
	}

	public void setDictTypeName(String dictTypeName) {
		this.dictTypeName = dictTypeName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	/**
	 * The order number is text, so comparing two of them as strings puts "10" before "9".
	 */
	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}
}

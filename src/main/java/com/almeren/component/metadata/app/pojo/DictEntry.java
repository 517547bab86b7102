/*
 * Serializable dictionary entry bean whose identity is the pair of dictionary type id and entry
 * id, exposed as a DictPK composite key. The other fields are plain properties for name, status,
 * level, parent, sequence number and sort number.
 */
package com.almeren.component.metadata.app.pojo;

import com.almeren.component.metadata.app.pojo.pk.DictPK;

import java.io.Serializable;

public class DictEntry implements Serializable {

	private String dictId;
	// 词条名称.
	private String dictName;
	private String dictTypeId;
	private Integer status;
	private Integer level;
	private String parentId;
	private String seqNo;
	private String sortNo;

	/**
	 * 主键对象
	 */
	public DictPK getPrimaryKey() {
		// A new DictPK is built on each call, so changes to the returned key never reach this
		// entry; call setPrimaryKey to change identity.
		return new DictPK(dictTypeId, dictId);
	}

	public void setPrimaryKey(DictPK primaryKey) {
		// Copies both parts out of the key; a null key throws NullPointerException.
		this.dictTypeId = primaryKey.getDictTypeId();
		this.dictId = primaryKey.getDictId();
	}

	public DictEntry() {
	}

	public DictEntry(String dictId, String dictName, String dictTypeId,
			Integer status, Integer level, String parentId, String seqNo,
			String sortNo) {
		this.dictId = dictId;
		this.dictName = dictName;
		this.dictTypeId = dictTypeId;
		this.status = status;
		this.level = level;
		this.parentId = parentId;
		this.seqNo = seqNo;
		this.sortNo = sortNo;
	}

	public void setDictId(String dictId) {
		this.dictId = dictId;
	}

	public String getDictId() {
		return this.dictId;
	}

	public void setDictName(String dictName) {
		this.dictName = dictName;
	}

	public String getDictName() {
		return this.dictName;
	}

	public void setDictTypeId(String dictTypeId) {
		this.dictTypeId = dictTypeId;
	}

	public String getDictTypeId() {
		return this.dictTypeId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getStatus() {
		return this.status;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getLevel() {
		return this.level;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentId() {
		return this.parentId;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public String getSeqNo() {
		return this.seqNo;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public String getSortNo() {
		return this.sortNo;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Only dictId is wrapped in single quotes, and null fields print as "null".
		buffer.append("DictEntry{").append("dictId='").append(dictId).append(
				'\'').append(",dictName=").append(dictName).append(
				",dictTypeId=").append(dictTypeId).append(",status=").append(
				status).append(",level=").append(level).append(",parentId=")
				.append(parentId).append(",seqNo=").append(seqNo).append(
						",sortNo=").append(sortNo).append("}");

		return buffer.toString();

	}

}

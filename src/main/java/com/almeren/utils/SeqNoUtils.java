package com.almeren.utils;

public class SeqNoUtils {

	/**
	 * 生成节点的序列列表
	 * 注意约定：节点序列以“.”开始，“.”分割
	 * 
	 * @param entityId		该节点的ID
	 * @param parentSeq		该节点父节点列表
	 */
	public static String generatorSeqNo(String entityId, String parentSeq) {
		String seq = "";
		if (Validator.isEmpty(parentSeq)) {
			seq = "." + entityId + ".";
		}else{
			seq = parentSeq + entityId + ".";
		}
		return seq;
	}
	
}

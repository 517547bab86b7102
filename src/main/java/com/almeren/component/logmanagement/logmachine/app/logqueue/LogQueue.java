/*
 * Holds one process-wide in-memory list of pending log records: producers append through enqueue
 * and the write job takes copies through getAllMsgInQ. Both lock the instance. A copy empties the
 * list only when it holds more entries than the configured commit size, so smaller batches stay
 * queued and are read again on the next call.
 */
package com.almeren.component.logmanagement.logmachine.app.logqueue;

import com.almeren.component.logmanagement.logmachine.app.pojo.BaseLog;
import com.almeren.component.parammanagement.ParamConstants;
import com.almeren.component.parammanagement.manager.ParamManager;
import com.almeren.utils.variable.VariableHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class LogQueue {
	private Logger _log = Logger.getLogger(LogQueue.class);
	/**
	 * Guarded by this instance's monitor and touched only inside synchronized blocks.
	 */
	List queue = new ArrayList();

	/**
	 * 将队列中所有消息发送，但是不清除队列，只有当队列被处理到大于txCommitSize才会对队列进行清理
	 * 这样的作法是为在队列处理失败的时候，队列内的东西不会丢失
	 * 
	 * @return 消息列表
	 */
	public List getAllMsgInQ() {
		List result = new LinkedList();
		synchronized (this) {
			result.addAll(queue);
			// Example: with a commit size of 100, 101 queued records are copied and the list is
			// cleared, while 100 records are copied and kept.
			Integer txCommitSize = (Integer) ParamManager
					.getValueByParamKey(ParamConstants.LOG_COMMIT_SIZE, "100", VariableHelper.INTEGER);
			// 启动清理队列
			if (queue.size() > txCommitSize.intValue()) {
				queue.clear();
			}
			_log.debug("--------------------------log set clear------------------------------");
		}
		return result;
	}

	public void enqueue(BaseLog log) {
		synchronized (this) {
			queue.add(log);
		}
	}

	private LogQueue() {

	}

	/**
	 * 队列唯一实例
	 */
	static LogQueue instance = new LogQueue();

	public static LogQueue getInstance() {
		if (instance == null) {
			instance = new LogQueue();
		}
		return instance;
	}
}

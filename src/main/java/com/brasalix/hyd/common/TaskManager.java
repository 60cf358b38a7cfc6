/*
 * Tracks task names so that a name can be claimed once: addTask checks and adds under one lock, so
 * of two concurrent callers with the same name only one gets true until removeTask.
 */
package com.brasalix.hyd.common;

import java.util.ArrayList;
import java.util.List;

public class TaskManager {

	private static List<String> taskNames = new ArrayList<String>();

	/**
	 * 添加任务名，若已经存在则返回添加不成功，否则添加成功并返回true
	 * 
	 * @param taskName
	 *            任务名
	 * @return 若添加成功则返回true, 否则(任务名已有)返回false
	 */
	public static boolean addTask(String taskName) {
		synchronized (taskNames) {
			if (taskNames.contains(taskName)) {
				return false;
			}
			taskNames.add(taskName);
			return true;
		}
	}

	/**
	 * 移除任务名
	 * 
	 * @param taskName
	 *            任务名
	 */
	public static void removeTask(String taskName) {
		synchronized (taskNames) {
			taskNames.remove(taskName);
		}
	}

}

package com.rallarex.tomatoclock.db.dao;

import com.rallarex.tomatoclock.db.entity.LeavePhoneTb;
import com.rallarex.tomatoclock.model.CountModel;
import com.rallarex.tomatoclock.model.FocusTomatoModel;

import java.util.List;

/**
 * 离开手机
 */
public interface LeavePhoneDao {

	/**
	 * 插入单条数据
	 */
	void insert(LeavePhoneTb leavePhoneTb);

	/**
	 * 批量插入数据
	 */
	void insert(List<LeavePhoneTb> leavePhoneTbs);

	/**
	 * 通过id List，获取离开手机的详细数据
	 */
	List<LeavePhoneTb> selectLeavePhoneListByIds(List<String> uuidList);

	/**
	 * 通过时间区间和标签id，获取专注对象
	 */
	List<FocusTomatoModel> selectLeavePhoneByCalendar(String startTime, String endTime, String labelId);

	/**
	 * 获取离开手机的总时长
	 */
	CountModel selectLeavePhoneTotalTime();

	/**
	 * 通过日期，获取离开手机的时间长度
	 */
	CountModel selectLeavePhoneTimeByDayDate(String dayDate);

	/**
	 * 通过日期时间区间，获取区间内离开手机的时长
	 */
	int selectLeavePhoneTimeByDate(String startTime, String endTime);

	/**
	 * 由日期获取当天离开手机的详细信息
	 */
	List<LeavePhoneTb> selectLeavePhoneDataByDayDate(String dayDate);

	/**
	 * 通过日期，获取离开手机的uuid列表
	 */
	List<String> selectLeavePhoneUuidListByTime(String dayDate);
}

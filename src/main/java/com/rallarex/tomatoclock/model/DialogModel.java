package com.rallarex.tomatoclock.model;

/**
 * <p>
 * 功能描述： 用于做一些通用的业务
 */

@SuppressWarnings("unused")
public class DialogModel {
}

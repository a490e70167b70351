/*
 * Declares a class with no fields or methods of its own.
 */
package com.alletra.qingmei.bean;

public class CommunityMsgInfoBean {
}

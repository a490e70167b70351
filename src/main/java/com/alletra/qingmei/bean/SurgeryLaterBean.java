/*
 * Declares a class with no fields or methods, so instances carry no state.
 */
package com.alletra.qingmei.bean;

public class SurgeryLaterBean {

}

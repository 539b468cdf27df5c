/*
 * Holds twelve separate string fields, each with a plain getter and setter. Nothing is validated
 * or derived, and the fields do not depend on each other. Every field starts as null, so each
 * getter returns null until its setter has run.
 */
package com.lanbevia.config;

public final class AppInfo{
	/**
	 * No field has a default value, and the class does not check for empty strings or null.
	 */
	private String value1;
	private String value2;
	private String value3;
	private String value4;
	private String value5;
	private String value6;
	private String value7;
	private String value8;
	private String value9;
	private String value10;
	private String value11;
	private String value12;
	
	/**
	 * Each setter stores the reference it is given, null included, and the matching getter returns
	 * that same reference.
	 */
	public final String getValue1() {
		return value1;
	}
	public final void setValue1(String value1) {
		this.value1 = value1;
	}
	public final String getValue2() {
		return value2;
	}
	public final void setValue2(String value2) {
		this.value2 = value2;
	}
	public final String getValue3() {
		return value3;
	}
	public final void setValue3(String value3) {
		this.value3 = value3;
	}
	public final String getValue4() {
		return value4;
	}
	public final void setValue4(String value4) {
		this.value4 = value4;
	}
	public final String getValue5() {
		return value5;
	}
	public final void setValue5(String value5) {
		this.value5 = value5;
	}
	public final String getValue6() {
		return value6;
	}
	public final void setValue6(String value6) {
		this.value6 = value6;
	}
	public final String getValue7() {
		return value7;
	}
	public final void setValue7(String value7) {
		this.value7 = value7;
	}
	public final String getValue8() {
		return value8;
	}
	public final void setValue8(String value8) {
		this.value8 = value8;
	}
	public final String getValue9() {
		return value9;
	}
	public final void setValue9(String value9) {
		this.value9 = value9;
	}
	public final String getValue10() {
		return value10;
	}
	public final void setValue10(String value10) {
		this.value10 = value10;
	}
	public final String getValue11() {
		return value11;
	}
	public final void setValue11(String value11) {
		this.value11 = value11;
	}
	public final String getValue12() {
		return value12;
	}
	public final void setValue12(String value12) {
		this.value12 = value12;
	}
	
}

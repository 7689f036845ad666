/*
 * Plain holder of three public strings for one project: address, strLengName and presentation
 * text.
 */
package com.ralneto.entity;

public class GoodProjectInfo {
	public String strAddress;
	public String strLengName;
	public String strPresentation;
}

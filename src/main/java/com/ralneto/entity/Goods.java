/*
 * Serializable stock record with IDs linking it to a warehouse, category, product and company. It
 * also holds a count, a note, display names for the product, warehouse and category, and three
 * permission flags. Being Serializable, it can be passed whole in an Intent extra.
 */
package com.ralneto.entity;

import java.io.Serializable;

public class Goods implements Serializable {
	/**
	 * The record and link IDs are strings, not numbers, so no numeric range applies to them.
	 */
	private String Id;
	private String WarehouseId;
	private String CategoryId;
	private String ProductId;
	private String CompanyId;
	/**
	 * Count is a plain int with no check, so zero or negative values are stored as given.
	 */
	private int Count;
	private String Note;
	private String ProductName;
	private String WarehouseName;
	private String CategoryName;
	/**
	 * Like any Java boolean field, each permission flag is false until its setter is called.
	 */
	private boolean HasAddPermission;
	private boolean HasOutPermission;
	private boolean HasCheckPermission;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public void setWarehouseId(String warehouseId) {
		this.WarehouseId = warehouseId;
	}

	public void setCategoryId(String categoryId) {
		this.CategoryId = categoryId;
	}

	public void setProductId(String productId) {
		this.ProductId = productId;
	}

	public void setCompanyId(String companyId) {
		this.CompanyId = companyId;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		this.Count = count;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		this.Note = note;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		this.ProductName = productName;
	}

	public String getWarehouseName() {
		return WarehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.WarehouseName = warehouseName;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		this.CategoryName = categoryName;
	}

	public void setHasAddPermission(boolean hasAddPermission) {
		this.HasAddPermission = hasAddPermission;
	}

	/**
	 * Getters for the boolean flags use the "is" prefix, giving isHasOutPermission and
	 * isHasCheckPermission.
	 */
	public boolean isHasOutPermission() {
		return HasOutPermission;
	}

	public void setHasOutPermission(boolean hasOutPermission) {
		this.HasOutPermission = hasOutPermission;
	}

	public boolean isHasCheckPermission() {
		return HasCheckPermission;
	}

	public void setHasCheckPermission(boolean hasCheckPermission) {
		this.HasCheckPermission = hasCheckPermission;
	}
}

/*
 * Callback for switching pages; an implementer jumps to the given page number.
 */
package com.ralneto.interfaces;

/**
 * 发布项目的页面切换
 */
public interface PublicProjectPageChageInterface {
	void jumpToPage(int page);
}

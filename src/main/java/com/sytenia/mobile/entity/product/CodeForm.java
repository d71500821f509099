/*
 * One destination group on the search page: a display name, a type, and its list of Code entries.
 */
package com.sytenia.mobile.entity.product;

import java.util.List;

/**
 * 搜索页的一个目的地分类：分类名和其下的代码项
 */
public class CodeForm {
	private String name;			// 分类名称
	private String type;			// 目的地类型
	private List<Code> codeList;	// 分类下的目的地

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public List<Code> getCodeList() {
		return codeList;
	}
}

/*
 * Wraps the search results as a list of CodeForm, stored and returned by reference, null until
 * set.
 */
package com.sytenia.mobile.httpclient.response;

import com.sytenia.mobile.entity.product.CodeForm;

import java.util.List;

public class GetSearchRes {
	
	private List<CodeForm> searchList;

	public List<CodeForm> getSearchList() {
		return searchList;
	}

	public void setSearchList(List<CodeForm> searchList) {
		this.searchList = searchList;
	}
	
}

/*
 * Declares This(), through which a service hands back itself typed as this interface.
 */
package com.sytenia.mobile.httpclient.base;

/**
 * 服务基类接口
 */
public interface IBaseService {

	public IBaseService This();
}

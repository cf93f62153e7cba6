package com.ralbetec.jalnoren.story.account.http;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;

/** The server's answer under the name the account screens use. */
public class BaseResponse<T> extends ResponseWrapper<T> {
}

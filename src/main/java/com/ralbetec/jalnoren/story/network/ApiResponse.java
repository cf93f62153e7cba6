package com.ralbetec.jalnoren.story.network;

import com.ralbetec.jalnoren.base.response.ResponseWrapper;

/** The server's answer under the name the story screens use. */
public class ApiResponse<T> extends ResponseWrapper<T> {
}

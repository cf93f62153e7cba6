package com.ss.android.ugc.aweme.web

import org.json.JSONObject

/** An event that a web page sends to the app, with the page's parameters. */
class WebEvent(val eventName: String, val params: JSONObject?)

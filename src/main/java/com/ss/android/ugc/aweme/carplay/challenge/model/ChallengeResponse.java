package com.ss.android.ugc.aweme.carplay.challenge.model;

/** A challenge's detail or its video list page (the callers read no field of it yet). */
public class ChallengeResponse {
}

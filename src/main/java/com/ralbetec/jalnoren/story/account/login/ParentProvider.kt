package com.ralbetec.jalnoren.story.account.login

/** The fragment that hosts the login-type pages: its id and whether the pages may be used. */
interface ParentProvider {
    fun provideId(): String

    fun isEnabled(): Boolean
}

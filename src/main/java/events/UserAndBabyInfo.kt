package events

import com.ralbetec.android.account.base.bean.BabyInfo
import com.ralbetec.android.account.base.bean.UserBean

/**
 * Clears every field in place and returns the same instance, so other holders see the reset.
 */
fun UserBean.resetUser(): UserBean {
    accountID = 0
    accountIDCode = ""
    account = ""
    phone = ""
    email = ""
    loginCode = ""
    accountIDSignature = ""
    loginSignature = ""
    loginStamp = 0
    nickName = ""
    userName = ""
    sex = 0
    isPassword = 0
    isPayPassword = 0
    coverUrl = ""
    avatarUrl = ""
    sign = ""
    birthday = 0
    countryID = 0
    provinceID = 0
    districtID = 0
    location = ""
    userCode = ""
    unionID = ""
    vipType = 0
    vipExpiry = 0
    vipStartTime = 0
    vipEndTime = 0
    vipRightsID = ""
    syncSignature = ""
    vipSignature = ""
    vipTypeList = null
    nickNameStatus = 0
    avatarStatus = 0
    coverStatus = 0
    return this
}

// True when sex, birthday or nickname is still missing.
fun BabyInfo.isBabyInfoComplete(): Boolean =
     sex == 0 || 0L == birthday || this.getNickName().isNullOrEmpty()

/**
 * Status 1 means approved; any other value, including the reset 0, does not.
 */
fun UserBean.isNickNameApproved() = 1 == nickNameStatus

fun BabyInfo.isBabyAvatarApproved() = avatarStatus == 1

fun UserBean.isAvatarApproved() = avatarStatus == 1

fun BabyInfo.isBabyNickNameApproved() = nickNameStatus == 1

/**
 * A nickname that is set and not reviewed yet (status 0, before the review approves it with 1)
 * shows as being checked.
 */
fun BabyInfo.isNickNameChecking() = !nickName.isNullOrEmpty() && nickNameStatus == 0

// Stand-in for the ZXing camera scanner view; see QRCodeView (no camera on this host).
package com.ralbetec.ccc.capture.widget

import android.content.Context
import android.util.AttributeSet

class ZXingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : QRCodeView(context, attrs)

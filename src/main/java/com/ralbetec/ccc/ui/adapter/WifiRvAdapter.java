/*
 * ConnectPointRvAdapter for DeviceName items, with no behaviour of its own.
 */
package com.ralbetec.ccc.ui.adapter;

import com.ralbetec.ccc.ui.bean.DeviceName;

public class WifiRvAdapter extends ConnectPointRvAdapter<DeviceName>{
}

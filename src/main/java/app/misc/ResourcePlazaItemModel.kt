package app.misc

import com.ralbetec.ccc.ui.config.bean.ResourcePlazaItem

/** The device detail page's resource plaza row: the entries configured for this device. */
class ResourcePlazaItemModel(val items: List<ResourcePlazaItem>)

package pg

/** Posted on EventBus when a web page reports a purchase it completed: the channel, the goods and the price as the page gave them. */
class H5PaySuccessEvent(val channel: String?, val goodsName: String?, val price: String?)

/*
 * Base class for the per-event handlers. The depository calls dispatch() on every handler for each
 * event, and the subclass's accepts() test decides whether its handle() runs.
 */
package devicestate;

import com.ralbetec.ccc.mqtt.base.EventObject;
import com.ralbetec.ccc.mqtt.base.Payload;

import java.util.List;

/*
 * 处理具体设备事件的抽象类
 */
abstract class DeviceEventHandler{
    /**
     * The same list object the depository holds and passes to every handler, so a listener added
     * later reaches all handlers.
     */
    protected List<DeviceStateListener> listeners;
    DeviceEventHandler(List<DeviceStateListener> listeners){
        this.listeners = listeners;
    }

    final void dispatch(String deviceID, EventObject<?> eventObject, Payload payload, String param){
        if(!accepts(eventObject.getEventID())){
            return;
        }
        handle(deviceID, eventObject, payload, param);
    }

    /*
     * 判断是否处理该事件
     */
    protected abstract boolean accepts(String eventID);

    protected abstract void handle(String deviceID, EventObject<?> eventObject, Payload payload, String param);
}

/*
 * Base for named actions. Subclasses override execute to return a result directly, or enqueue to
 * report through Callback2. An unoverridden execute returns "no_impl", and an unoverridden enqueue
 * never calls the callback.
 */
package action

abstract class BaseAction(val name: String) {

    /**
     * 执行动作，结果通过回调返回
     */
    open fun enqueue(data: Any? = null, callback: Callback2? = null) {

    }

    /**
     * 同步执行，直接返回结果
     */
    open fun execute(data: Any? = null): ActionResponse {
        return ActionResponse("no_impl")
    }

    interface Callback2 {
        fun onResponse(response: ActionResponse)
    }
}

/*
 * Action named "no_action" whose execute always returns code "no_impl", so isImplemented() is
 * false.
 */
package action

class NoAction : BaseAction("no_action") {

    override fun execute(data: Any?): ActionResponse {
        return ActionResponse(code = "no_impl")

    }
}

/*
 * Declares an event class with no properties or members.
 */
package app.logout

class ShowTipEvent {

}

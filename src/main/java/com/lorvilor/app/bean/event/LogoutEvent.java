/*
 * A marker with no data; receivers act on the event's type alone.
 */
package com.lorvilor.app.bean.event;

public class LogoutEvent {
}

package com.lorvilor.app.bean.event;

/**
 * Posted after a login or a change of the current user's data.
 */
public class LoginEvent {
}

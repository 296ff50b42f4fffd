/*
 * Empty event with no fields; subscribers can react only to its type.
 */
package com.dravonia.vediochat.chat.event;

public class EventServiceEvaluate
{
}

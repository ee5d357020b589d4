/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.zenralix.event;

public class Event {
}

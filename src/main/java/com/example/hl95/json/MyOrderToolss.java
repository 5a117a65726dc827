/*
 * Declares an empty class: no fields, methods or stored data.
 */
package com.example.hl95.json;

public class MyOrderToolss {
	
}

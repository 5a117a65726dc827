/*
 * Declares the class qtype_10004, which has no fields or methods.
 */
package com.example.hl95.net;

public class qtype_10004 {
}

/*
 * Declares reversiAI as a public class with no fields or methods.
 */
package com.galvivio;

public class reversiAI
{
}

/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package com.rallarex.tomatoclock.model.todo;

public class TomatoFinishModel {
}

/*
 * Declares no fields, constructors or methods of its own.
 */
package cn.brirorel.sweet.widget.editor;

class EditorMode {
}

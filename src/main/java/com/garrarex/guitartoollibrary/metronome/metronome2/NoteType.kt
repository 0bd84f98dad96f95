/*
 * Marks note-length values. Each constant is the denominator of the note's fraction of a whole
 * note, so 4 means a quarter note and 16 a sixteenth.
 */
package com.garrarex.guitartoollibrary.metronome.metronome2

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD,
        AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.ANNOTATION_CLASS)
annotation class NoteType {
    companion object {
        var WHOLE_NOTE = 1 //全音符

        var HALF_NOTE = 2 //二分音符

        var QUARTER_NOTE = 4 //四分音符

        var EIGHTH_NOTE = 8 //八分音符

        var SIXTEENTH_NOTE = 16 //十六分音符
    }
}

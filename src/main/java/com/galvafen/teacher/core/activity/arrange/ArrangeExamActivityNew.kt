package com.galvafen.teacher.core.activity.arrange

/**
 * Arranges the picked mock-exam papers (the stored category "2" tasks) as one timed exam, through
 * the same steps as homework; it is submitted to the chosen classes of other schools.
 */
class ArrangeExamActivityNew : ArrangeTaskActivityNew() {
    override val taskCategory = "2"
}

/*
 * Checks that clone copies the components deeply: retyping the clone's first component leaves the
 * original's at the first enum constant.
 */
package com.mitavik.mobile.ocr4.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MocrBcrFieldTest {

    @Test
    public void aCloneOwnsItsComponents() {
        MocrBcrField field = new MocrBcrField();
        field.setBcrComponent(0, new MocrBcrComponent());
        MocrBcrField clone = (MocrBcrField) field.clone();
        clone.getComponents().get(0).setType(MocrBcrComponentType.LastName);
        assertEquals(MocrBcrComponentType.values()[0], field.getComponents().get(0).getType());
    }
}

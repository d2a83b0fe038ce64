package lt.selmera.graph.view;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;

/**
 * A view that shows a note with a background.
 */
public abstract class Note extends ViewObject
{
    protected Color background = Color.white;

    protected Composite backgroundComposite = AlphaComposite.SrcOver;
}

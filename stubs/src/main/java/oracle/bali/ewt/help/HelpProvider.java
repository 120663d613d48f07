/*
 * Stand-in for the help interface of an outside UI toolkit, which can't be had here. The
 * custom object manager only holds a HelpProvider and hands it to its chooser dialogs; nothing
 * is called on it.
 */
package oracle.bali.ewt.help;

/**
 * Gives help for the components of a UI.
 */
public interface HelpProvider
{
}

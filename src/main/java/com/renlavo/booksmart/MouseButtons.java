package com.renlavo.booksmart;

/** Mouse-button check kept free of Minecraft classes. */
public final class MouseButtons {
    /**
     * Holds only a static check and is never instantiated.
     */
    private MouseButtons() {
    }

    /** Whether the given button number counts as the left button (GLFW numbering: 0 left, 1 right). */
    public static boolean isLeft(int button) {
        return button == 0;
    }
}

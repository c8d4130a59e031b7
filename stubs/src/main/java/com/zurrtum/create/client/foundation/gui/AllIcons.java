// Stand-in for Create (not the real Create): the GUI icons the parts draw.
package com.zurrtum.create.client.foundation.gui;

public enum AllIcons {
    I_TRASH, I_CONFIRM
}

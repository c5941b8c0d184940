package com.ixvador.qijianghelp.event;

/**
 * A system message was deleted on its detail page: position is its row in the calling list, systemId its id.
 */
public class DeleteSystemEvent {
    private int position;
    private String systemId;

    public DeleteSystemEvent(int position, String systemId) {
        this.position = position;
        this.systemId = systemId;
    }

    public int getPosition() {
        return position;
    }

    public String getSystemId() {
        return systemId;
    }
}

package account;

/**
 * The client account picked in the account search dialog: its id, the title shown on the picker
 * button and the value sent with requests.
 */
public class ClientAccountInfo {
    public String client_acc_id;
    public String client_acc_title;
    public String client_acc_value;

    public void setClient_acc_id(String client_acc_id) {
        this.client_acc_id = client_acc_id;
    }

    public String getClient_acc_title() {
        return client_acc_title;
    }

    public void setClient_acc_title(String client_acc_title) {
        this.client_acc_title = client_acc_title;
    }

    public void setClient_acc_value(String client_acc_value) {
        this.client_acc_value = client_acc_value;
    }
}

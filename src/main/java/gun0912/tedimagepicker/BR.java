package gun0912.tedimagepicker;

/** The picker's data binding ids: Data Binding gives a library the app's ids, so this BR holds com.torlera.snb.BR's. */
public class BR extends com.torlera.snb.BR {
}

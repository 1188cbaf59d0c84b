// Stand-in for AppCompatActivity (android.support.v7.app.AppCompatActivity). Its members live on
// c_2, its obfuscated name.
package android.support.v7.app;

public class AppCompatActivity extends c_2 {
}

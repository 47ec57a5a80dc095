/*
 * Guides the user through the questions of a checklist and appends the answers to a text attribute
 * of the entity passed in. The selection page resolves a checklist OID from a general subject, a
 * service or a classification and hands it to setCurrentChecklist, which loads the shared
 * questions array. The question page then steps through that array via the shared currentQuestion
 * index, copying each shown answer into its Question before moving. finish saves the shown
 * question, builds a log from the questions that have a text answer or a yes/no choice, and
 * appends it to the entity's existing notes before closing.
 */
package com.hp.itsm.servicedesk.ui.checklist;

import com.hp.ifc.rep.AppEntityInfo;
import com.hp.ifc.rep.AppObjectModel;
import com.hp.ifc.types.AppOID;
import com.hp.ifc.ui.AppCursor;
import com.hp.ifc.ui.AppStaticText;
import com.hp.ifc.ui.AppUIManager;
import com.hp.ifc.ui.AppWizard;
import com.hp.ifc.ui.fld.AppComboBoxField;
import com.hp.ifc.ui.fld.AppLookupField;
import com.hp.ifc.ui.fld.AppMemoField;
import com.hp.ifc.ui.fld.AppRadioButtonField;
import com.hp.ifc.ui.fld.AppTreeField;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppUtilities;
import com.hp.ifc.util.marshal.AppAttributeSelection;
import com.hp.ifc.util.marshal.AppCriterium;
import com.hp.ifc.util.marshal.AppWhere;
import com.hp.ifc.util.marshal.recordset.AppField;
import com.hp.ifc.util.marshal.recordset.AppRecordset;
import com.hp.ifc.wf.AppEntityHome;
import com.hp.ifc.wf.IAppEntity;
import com.ms.wfc.app.Application;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Cursor;
import com.ms.wfc.ui.RadioButton;

import java.util.Vector;

/**
 * UIChecklistWizard
 * -----------------
 * Wizard wird verwendet um Check Listen Fragen abzuarbeiten.
 * @see AppWizard
 * 
 */
public final class  UIChecklistWizard
    extends     AppWizard
{

  //--------------------------------------------
  private IAppEntity          entity; 
  //--------------------------------------------

  SelectChecklistPage         wpSelectChecklist;    //$WORKBENCH$ attribute
  QuestionPage                wpQuestion;           //$WORKBENCH$ attribute

  /**
   * Index into questions of the question the question page shows; the selection page resets it to
   * 0 and the question page moves it by one in validate and onBackClick.
   */
  int                         currentQuestion = 0;  //$WORKBENCH$ attribute
  /**
   * Questions of the current checklist in sorted order, or null when the checklist has none; each
   * Question keeps the answer given so far.
   */
  Question[]                  questions;            //$WORKBENCH$ attribute

  /**
   * Checklist whose questions are loaded; setCurrentChecklist compares against it, so confirming
   * the same checklist again keeps earlier answers.
   */
  private AppOID              currentChecklist;     //$WORKBENCH$ attribute

  public static final String  REVISION        = "$Revision: 8 $";



  //--------------------------------------------

  private UIChecklistWizard( )
  {
    // fehlendes Argument (IAppEntity) !
  }

  //--------------------------------------------

  public UIChecklistWizard( IAppEntity entity )
  {
    // Finish Button entspricht Übernehmen/OK für einen Dialog
    setAllwaysFinishButton( true );
    // Kept for finish, which reads and writes the notes attribute on it.
    this.entity = entity;
    // Passes the entity on so the selection page can preselect a checklist source;
    // wpSelectChecklist is created in init.
    wpSelectChecklist.setEntity( entity );

    // A null checklist shows the plain wizard label without a checklist name.
    setTitle( null );

    setPicture( "wz_export.bmp" );    
  }

  //--------------------------------------------

  private static Question[] loadQuestions( AppOID checklist )
  {
    // Checklisten Fragen laden
    AppEntityHome eh = AppUIManager.getSession().
                          getEntityHome( 281483914117853L );

    // Five attributes are requested and read back below by field position.
    AppAttributeSelection as= new AppAttributeSelection();
    as.putValue( 281483914117860L );
    as.putValue( 281483914117859L );
    as.putValue( 281483914117856L );
    as.putValue( 281483914117857L );
    as.putValue( 281483914117858L );

    // Loads only the rows whose where attribute equals the given checklist OID.
    AppRecordset ds =
              eh.load( as, new AppWhere( 281483914117854L, checklist ) );

    // No rows returns null rather than an empty array; getCurrentQuestion treats null and empty
    // alike.
    if ( ds.getRecordCount() > 0 )
    {
      Vector v = new Vector();

      //-----------------------------------------------------------------------
      // Sortieren nach der ersten Spalte

      int[] indexes= new int[1];
      // indexes holds the single value 0, so rows are sorted by field 0, which the Question does
      // not keep; this order fixes each question's id.
      ds.setSort( indexes );

      //-----------------------------------------------------------------------


      AppField fDescr = ds.getField( 1 );
      // The AppField objects are read again on every pass, so they yield values of whatever row is
      // current.
      AppField fButtons = ds.getField( 2 );
      AppField fSuggestionYes = ds.getField( 3 );
      AppField fSuggestionNo = ds.getField( 4 );

      for (int i = 0; i < ds.getRecordCount(); i++) 
      {
        // The loop counter becomes the id, so ids run from 0 to n-1 in sorted order; QuestionPage
        // shows id+1, so the third row appears as 3/n.
        v.addElement( new Question( i, fDescr.getString(), fButtons.getBoolean(),
                                    fSuggestionYes.getString(),
                                    fSuggestionNo.getString() ) );
        // Without moveNext every pass would read the same row.
        ds.moveNext();
      }

      // Copies the Vector into a typed array of the same size.
      Question q[] = new Question[ v.size() ];
      v.copyInto( q );

      return q;
    }
    
    return null;
  }

  //--------------------------------------------

  Question getCurrentQuestion()
  {

    // Null or empty gives null; otherwise currentQuestion must lie in 0..length-1, which the
    // question page keeps by only stepping while inside that range.
    if ( questions != null && questions.length > 0 )
      return questions[ currentQuestion ];
      
    return null;
  }

  //--------------------------------------------
  /**
   * Test fuktionalitaet des Wizards.
   *
   * @param args			Kommandozeile (wird ignoriert)
   */

  public static void main( String[] args )
  {

    // Without the DEBUG directive main does nothing.
    if ( AppCompilerDirectives.DEBUG ) 
    {
      // Beim Direktstart keine abhaengigkeiten auf andere Komponenten
      AppUIManager.init( true );
      // A null entity is ignored by setEntity, so no radio button is preselected.
      AppWizard wizard = new UIChecklistWizard( null );
      wizard.moveToFront( );
      Application.run( wizard );
    }
  }

  //--------------------------------------------

  private void setTitle( AppOID checklist )
  {
    // No checklist yet: title is the label alone.
    if ( checklist == null )
    {
      setText( AppUIManager.getLabelText( 281483958944477L ) );
      return;
    }

    String name;
    // Loads the checklist's name by its OID.
    AppRecordset ard = AppUIManager.getSession().
                          getEntityHome( 281483904942813L ).
                            load( new AppAttributeSelection( 281478465519712L ),
                                  new AppWhere( 21L, checklist ) );

    // The name is appended only when exactly one row comes back; otherwise the title stays as it
    // was.
    if ( ( ard != null ) && ( ard.getRecordCount() == 1 ) )
    {
      name = ard.getField( 0 ).getString();
      setText( AppUIManager.getLabelText( 281483958944477L ) +
                " - " + name );
    }
  }

  //--------------------------------------------

  protected void setCurrentChecklist( AppOID checklist )
  {
    // Null is ignored and the same checklist is not reloaded, so going back and confirming the
    // same choice keeps answers; a different checklist replaces questions and drops earlier
    // answers.
    if ( ( checklist != null ) && ( !AppUtilities.equals( currentChecklist, checklist ) ) )
    {
      currentChecklist = checklist;
      questions = loadQuestions( checklist );
      setTitle( checklist );
    }
  }

  //--------------------------------------------

  protected void init() 
  {
    // Pages are built here; their order in addPages puts selection first and questions second.
    wpSelectChecklist = new SelectChecklistPage( this );
    wpQuestion = new QuestionPage( this );

    addPages( new AppWizard.WizardPage[] { wpSelectChecklist, wpQuestion } );
  }

  //--------------------------------------------

  protected void finish()
  {
    // Any failure while saving or writing shows an error box and skips close, so the wizard stays
    // open.
    try
    {
      // The shown question's fields are copied into its Question only on save, so the last page's
      // input would otherwise be lost.
      wpQuestion.save();

      String sCheckListLog = "";

      if ( questions != null )
      {
        for (int i= 0; i < questions.length; i++) 
        {
          
          // Antworten in Notiz speichern
          Question q = questions[ i ];

          // A text answer takes precedence; yes/no flags are only looked at when the text is null
          // or empty, and questions with neither are left out of the log.
          if ( q.getAnswer() != null && q.getAnswer().length() > 0 )
          {
            if ( sCheckListLog.length() > 0 )
              sCheckListLog += "\r\n";

            sCheckListLog += q.getDescription();
            sCheckListLog += "\r\n> ";
            sCheckListLog += q.getAnswer();
          }
          
          else if ( q.getYes() || q.getNo() )
          {
            if ( sCheckListLog.length() > 0 )
              sCheckListLog += "\r\n";

            sCheckListLog += q.getDescription();
            sCheckListLog += "\r\n> ";
            // For a question answered Yes with yes suggestion "Check cable" the entry becomes the
            // description, a line "> " plus the Yes label, the suggestion label, and "> Check
            // cable".
            sCheckListLog += ( q.getYes() ? AppUIManager.getLabelText( 1116405761L ) : AppUIManager.getLabelText( 1116405762L ) );
      
            // Yes wins if both flags are set; the suggestion matching the chosen button is added
            // only when non-empty.
            String sSuggestion = ( q.getYes() ? q.yesSuggestion : q.noSuggestion );
    
            if ( sSuggestion != null && sSuggestion.length() > 0 )
            {
              sCheckListLog +=  "\r\n";
              sCheckListLog += AppUIManager.getLabelText( 281483958944480L );
              sCheckListLog += "\r\n> ";
              sCheckListLog += sSuggestion;
            }
          }  
        }
      }
      
      if ( sCheckListLog != null && sCheckListLog.length() > 0 )
      {
        //---
        // Existierende Beschreibung wird nicht überschrieben.

        String sOldNotes = entity.getValueAsString( new AppOID( 738983997L ) );
        String sNewNotes;
        
        // Null old notes take the log alone; otherwise the log follows the old text after a line
        // break, so existing text is kept.
        if ( ( sOldNotes == null ) )
          sNewNotes = sCheckListLog;
        else
        {
          sNewNotes = sOldNotes + "\r\n";
          sNewNotes += sCheckListLog;      
        }  
          
        // Writing can throw, for example when the combined text exceeds the attribute's length.
        try
        {
          entity.setValue( 738983997L,
                           sNewNotes);
        }
        catch(Throwable e)
        {
          // Ja/Nein-Abfrage, 6 = Ja
          if ( AppUIManager.showMessageBox( 281485107921935L, getText(), 52 ) == 6 )
          {
            // Maximum length of the notes attribute, used to cut the text.
            int iMaxLen =
               AppObjectModel.getAttributeInfo( new AppOID( 738983997L ) ).getMaxLength();

            // Only too-long text is cut: with a limit of 100 and 130 characters, the first 100 are
            // kept and the end of the log is lost; otherwise the first error is rethrown to the
            // outer catch.
            if ( sNewNotes.length() > iMaxLen )
            {
              String sNewNotes2 = sNewNotes.substring( 0, iMaxLen );
              entity.setValue( 738983997L, sNewNotes2 );
            }
            else
              throw e;
          }
          else
          {
            // Declining returns without writing or closing, leaving the wizard open.
            return;
          }  
        }
      }

      // Reached after a successful write or when there is nothing to log.
      close();
    }
    catch( Throwable t ) { AppUIManager.showErrorBox( t ); }
  }

  //--------------------------------------------
  
  protected void cancel() 
  {
    // Closes without touching the entity, discarding all answers.
    close();
  }

  //--------------------------------------------

  final static class SelectChecklistPage
      extends     AppWizard.WizardPage
  {

    /**
     * The three buttons choose which field supplies the checklist; checkedChanged enables only the
     * field of the checked one.
     */
    private final RadioButton     rbGeneralSubject   = new RadioButton();
    private final RadioButton     rbService          = new RadioButton();
    private final RadioButton     rbClassification   = new RadioButton();
    
    private final AppComboBoxField cbGeneralSubject  = new AppComboBoxField();
    private final AppLookupField   lService          = new AppLookupField();
    private final AppTreeField     tClassification   = new AppTreeField();
    /**
     * Owning wizard, used to hand over the checklist and to switch pages.
     */
    UIChecklistWizard wizard;

    //--------------------------------------------

    private AppOID getChecklist( AppOID entity, long eClassID, long aID )
    {
      // Opens the entity of class eClassID with only attribute aID and returns the OID it
      // references; a null OID or an entity not found gives null.
      if ( entity != null )
      {
        IAppEntity e = AppUIManager.getSession().getEntityHome( eClassID ).
                          open( entity, new AppAttributeSelection( aID ) );
        if ( e != null )
        {
          return e.getSubOID( aID );
        }
      }

      return null;
    }
    
    /**
     * The selection page always starts the wizard.
     */
    public boolean isFirstPage() {
      return true;
    }

    //--------------------------------------------
    
    private void checkedChanged( Object sender, Event e ) //$WORKBENCH$ commandBinding 
    {
      // Recomputes all three enable states from the current checks.
      cbGeneralSubject.setEnabled( rbGeneralSubject.getChecked() );
      lService.setEnabled( rbService.getChecked() );
      tClassification.setEnabled( rbClassification.getChecked() );
    }

    SelectChecklistPage( UIChecklistWizard wizardForm )
    {
      super( wizardForm );
      wizard = wizardForm;

      // Welcome text shown on this first page.
      setWelcomeText( wizard.getWizardText( 281483958944481L ) );


      // rbGeneralSubject
      rbGeneralSubject.setLocation( 0, 40 );
      // The button width is the offset at which each field starts on its row.
      rbGeneralSubject.setWidth( 20 );

      // cbGeneralSubject
      cbGeneralSubject.setText( 244514824L );
      // The subject combo is marked required and preset to its first entry below, so it normally
      // holds a value.
      cbGeneralSubject.setRequired( true );

      cbGeneralSubject.setEntityInfo( AppObjectModel.getEntityInfo( new AppOID( 281483905008349L ) ) );
      // Each field sits right of its radio button on the same row.
      cbGeneralSubject.setLocation( rbGeneralSubject.getLeft() + rbGeneralSubject.getWidth(),
                                    rbGeneralSubject.getTop() );
      cbGeneralSubject.setWidth( 175 );
      cbGeneralSubject.selectFirstItem();


      // rbService
      rbService.setLocation( rbGeneralSubject.getLeft(),
                             rbGeneralSubject.getBottom() + 20 );
      // Each later row starts 20 below the previous button's bottom.
      rbService.setWidth( rbGeneralSubject.getWidth() );

      // lService
      lService.setText( 281478419251300L );
      lService.setEntityInfo( AppObjectModel.getEntityInfo( new AppOID( 281478419251378L ) ) );
      lService.setLocation( cbGeneralSubject.getLeft(), rbService.getTop() );
      lService.setWidth( cbGeneralSubject.getWidth() );

      //---
      // Nur Services anbieten, denen eine Checkliste zugeordnet ist
      AppWhere where = new AppWhere();
      // The criterion compares the service's checklist attribute with null and setNegator inverts
      // it; getChecklist reads the same attribute for services.
      AppCriterium c = new AppCriterium( 281483915559200L, null );
      c.setNegator( true );
      where.putValue( 1, c );
      lService.setWhere( where );

      // rbClassification
      rbClassification.setLocation( rbGeneralSubject.getLeft(),
                                    rbService.getBottom() + 20 );
      rbClassification.setWidth( rbGeneralSubject.getWidth() );

      // tClassification
      AppEntityInfo eTree = AppObjectModel.getEntityInfo( new AppOID( 1103560728L ) );
      // Caption for the classification tree.
      tClassification.setText( wizard.getWizardText( 553451524L ) );
      tClassification.setEntityInfo( eTree );
      tClassification.setLocation( cbGeneralSubject.getLeft(), rbClassification.getTop() );
      tClassification.setWidth( cbGeneralSubject.getWidth() );

      // Eventhandler verknüpfen
      this.rbGeneralSubject.addOnCheckedChanged( new EventHandler( this, "checkedChanged" ) );
      // All three buttons share one handler, so a change to any of them refreshes all field
      // states.
      this.rbService.addOnCheckedChanged( new EventHandler( this, "checkedChanged" ) );
      this.rbClassification.addOnCheckedChanged( new EventHandler( this, "checkedChanged" ) );

      // Felder hinzufügen
      setNewControls( new Control[] {this.rbGeneralSubject, this.cbGeneralSubject, this.rbService, this.rbClassification,
                      this.lService, this.tClassification,  } );


    }

    //--------------------------------------------

    public void activate() 
    {
      // Resets the validated state each time the page is shown, so the choice is checked again.
      setValidated( false );
    }

    //--------------------------------------------

    public void validate() 
    {

      // Saved so the finally block restores it even when loading fails.
      Cursor c = AppCursor.getCurrent();

      try
      {
        Cursor.WAIT.setCurrent();

        AppOID checklistWorkgroup = null;

        //---
        // Checklistengruppe ermitteln

        if ( rbGeneralSubject.getChecked() )
        {
          // The subject's value is used directly as the checklist, while service and
          // classification are resolved through getChecklist.
          checklistWorkgroup = cbGeneralSubject.getValueAsOID();
        }
        else if ( rbService.getChecked() )
        {
          checklistWorkgroup = getChecklist( lService.getValueAsOID(), 281478419251378L,
                           281483915559200L );
        }
        else if ( rbClassification.getChecked() )
        {
          checklistWorkgroup = getChecklist( tClassification.getValueAsOID(), 1103560728L,
                           281483915559202L );
        }

        //---
        // Prüfungsdurchgang

        if(  checklistWorkgroup != null )
        {
          // currentQuestion is reset after setting the checklist, so the list starts at its first
          // question even when earlier answers were kept.
          wizard.setCurrentChecklist( checklistWorkgroup );
          wizard.currentQuestion = 0;

          // Null means the checklist has no questions; the same message appears as when nothing
          // was selected.
          if ( wizard.getCurrentQuestion() == null )
          {
            AppUIManager.showMessageBox( 281483958944492L, getText() );
          }
          else
          {
            // alle Parameter sind gesetzt, zur nächsten Seite springen
            wizard.wpQuestion.setQuestion( wizard.getCurrentQuestion() );
            // Sets the first question before switching, because activate reads it.
            wizard.setCurrentPage( wizard.wpQuestion );
          }
        }
        else
        {
          AppUIManager.showMessageBox( 281483958944492L, getText() );
        }
      }
      catch( Throwable e ) 
      {
        AppUIManager.showErrorBox( e );
      }
      finally
      {
        // Restores the cursor saved before loading.
        c.setCurrent();
      }
    }

    //--------------------------------------------

    public void setEntity( IAppEntity entity )
    {
      // A null entity leaves every button unchecked.
      if ( entity != null )
      {
              // Resolves checklists from the entity's service and classification to decide the
              // preselection.
              AppOID checklistService = getChecklist( entity.getSubOID( 281478535249927L ),
                                                      281478419251378L,
                                          281483915559200L );
      AppOID checklistClassification = getChecklist( entity.getSubOID( 1104216100L ),
                                                     1103560728L,
                                          281483915559202L );

      
      // The tree is filled whenever its classification has a checklist, even when the service wins
      // the radio choice.
      if ( checklistClassification != null )
        tClassification.setValue( entity.getSubOID( 1104216100L ) );

      // Vorauswahl nach Priorität Service > Classification > allgemeines Thema
      if( checklistService != null )
      {
        // Fills the lookup with the entity's service before checking its button.
        lService.setValue( entity.getSubOID( 281478535249927L ) );
        rbService.setChecked( true );
      }
      else if ( checklistClassification != null )
        rbClassification.setChecked( true );
      else
        rbGeneralSubject.setChecked( true );
      }
    }
  }

  //--------------------------------------------

  private static class Question
  {
    /**
     * Position in the sorted list, used for the x/y counter.
     */
    private int       id;
    private String    description;
    /**
     * True shows yes/no buttons, false a free text field.
     */
    private boolean   buttonsQuestion;
    /**
     * Suggestions shown beside the buttons and copied into the log for the chosen button.
     */
    String            yesSuggestion, noSuggestion;
    private String    answer;
    /**
     * yes and no come from the radio fields; both false means not applicable.
     */
    private boolean   yes;
    private boolean   no;

    //--------------------------------------------

    public int  getID()
    {
      return this.id;
    }

    //--------------------------------------------

    public String       getDescription()
    {
      return this.description;
    }

    //--------------------------------------------

    public Question( int id, String description, boolean buttonsQuestion,
                     String yesSuggestion, String noSuggestion )
    {
      this.id= id;
      this.description= description;
      this.buttonsQuestion = buttonsQuestion;
      this.yesSuggestion = yesSuggestion;
      this.noSuggestion = noSuggestion;
    }

    //--------------------------------------------

    public void setYes( boolean b)
    {
      yes = b;
    }

    //--------------------------------------------

    public String yesSuggestion()
    {
      return yesSuggestion;
    }

    //--------------------------------------------

    public boolean getYes()
    {
      return yes;
    }

    //--------------------------------------------

    public void setAnswer( String s)
    {
      answer = s;
    }

    //--------------------------------------------

    public String getAnswer()
    {
      return answer;
    }

    //--------------------------------------------

    public boolean getButtonsQuestion()
    {
      return buttonsQuestion;
    }

    //--------------------------------------------

    public String noSuggestion()
    {
      return noSuggestion;
    }

    //--------------------------------------------

    public void setNo( boolean b)
    {
      no = b;
    }

    //--------------------------------------------

    public boolean getNo()
    {
      return no;
    }

  }

  //--------------------------------------------

  final static class QuestionPage
      extends     AppWizard.WizardPage
  {
    /**
     * Question currently shown; setQuestion must run before activate, which reads it without a
     * null check.
     */
    private Question                question;
    
    private final AppStaticText     questionText        = new AppStaticText();
    private final AppMemoField      answer              = new AppMemoField();
    private final AppStaticText     currentQuestionText = new AppStaticText();
    private final AppMemoField      suggestionYes       = new AppMemoField();
    private final AppMemoField      suggestionNo        = new AppMemoField();
    private final AppRadioButtonField rbYes             = new AppRadioButtonField();
    private final AppRadioButtonField rbNo              = new AppRadioButtonField();
    private final AppRadioButtonField rbNotApplicable   = new AppRadioButtonField();

    UIChecklistWizard wizard;

    //--------------------------------------------
    
    QuestionPage( UIChecklistWizard wizardForm )
    {
      super( wizardForm );
      wizard = wizardForm;

      // ---
      // Fragenbeschreibung

      questionText.setLocation( 0, 0 );
      questionText.setSize( 310, 60 );

      // ---
      // Eingabenfeld Fragentext

      answer.setLocation( questionText.getLeft(), questionText.getBottom() );
      // The answer memo shares its position with the Yes button; activate shows only one of the
      // two sets.
      answer.setSize( questionText.getWidth(), 125 );
      answer.setDock( 0 ); 
      answer.setAnchor( 5 );

      // ---
      // Radio Button "Yes"

      rbYes.setLocation( questionText.getLeft(), questionText.getBottom() );
      rbYes.setSize( 60, 15 );
      rbYes.setAnchor( 5 );
      rbYes.setText( AppUIManager.getLabelText( 1116405761L ) /* Yes */ );

      // ---
      // Antwortvorschlag "Yes"

      suggestionYes.setLocation( rbYes.getLeft() + rbYes.getWidth(), rbYes.getTop() );
      // The suggestion fills the rest of the question text's width.
      suggestionYes.setSize( questionText.getWidth() - suggestionYes.getLeft(), 55)  ;
      suggestionYes.setReadonly(true);
      suggestionYes.setLabel( null );
      suggestionYes.setAnchor( 5 );

      // ---
      // Radio Button "No"

      rbNo.setLocation( rbYes.getLeft(), suggestionYes.getBottom() + 5 );
      rbNo.setSize( rbYes.getWidth(), rbYes.getHeight() );
      rbNo.setText( AppUIManager.getLabelText( 1116405762L ) /* No */ );
      rbNo.setAnchor( 5 );

      // ---
      // Antwortvorschlag "No"

      suggestionNo.setLocation( suggestionYes.getLeft(), rbNo.getTop() );
      suggestionNo.setSize( suggestionYes.getWidth(), suggestionYes.getHeight()) ;
      suggestionNo.setReadonly( true );
      suggestionNo.setLabel( null );
      suggestionNo.setAnchor( 5 );

      // ---
      // Radio Button "Not relevant"

      rbNotApplicable.setLocation( rbYes.getLeft(), 
                                   suggestionNo.getBottom() + 5 );
      rbNotApplicable.setSize( rbYes.getWidth(), rbYes.getHeight() );
      // Not applicable is checked until a question is loaded.
      rbNotApplicable.setValue( Boolean.TRUE );
      rbNotApplicable.setText( AppUIManager.getLabelText( 281483958944482L ) );

      // ---
      // Frage x / y
      currentQuestionText.setLocation( questionText.getWidth() - 100, answer.getBottom() + 5);
      currentQuestionText.setSize( 100, 20);

      // ---
      // Hinweistext wie verwendet wird

      AppStaticText helpText = new AppStaticText();
      helpText.setSize( questionText.getWidth(), 50 );
      helpText.setLocation( questionText.getLeft(), currentQuestionText.getBottom() + 15 );
      helpText.setText( AppUIManager.getLabelText( 281483958944483L ) );

      // Felder hinzufügen
      setNewControls( new Control[] {this.questionText, this.answer, this.rbYes, this.suggestionYes,
                      this.rbNo, this.suggestionNo, this.rbNotApplicable,
                      this.currentQuestionText,  helpText  } );
    }

    //--------------------------------------------

    public void activate() 
    {
      // Copies the stored state of the question into the fields each time the page is shown.
      questionText.setText( question.getDescription() );
      answer.setValue( question.getAnswer() );
      rbYes.setValue( new Boolean( question.getYes() ) );
      rbNo.setValue( new Boolean( question.getNo() ) );
      // Not applicable is checked exactly when neither yes nor no is stored.
      rbNotApplicable.setValue( new Boolean( !question.getNo() && !question.getYes() ) );

      // Free text and buttons are mutually exclusive per question.
      answer.setVisible( !question.getButtonsQuestion() );
      rbYes.setVisible( question.getButtonsQuestion() );
      rbNo.setVisible( question.getButtonsQuestion() );
      rbNotApplicable.setVisible( question.getButtonsQuestion() );
      suggestionNo.setValue( question.noSuggestion() );
      suggestionYes.setValue( question.yesSuggestion() );

      // For id 2 of 5 questions this shows the label followed by 3/5.
      currentQuestionText.setText( "(" + AppUIManager.getLabelText( 281483905008359L ) + " " +
                                   ( question.getID() + 1 ) /* normalize idx */ + "/" + wizard.questions.length + ")" );

      answer.focus();

      // Resets validation so Next runs validate again for each question.
      setValidated( false );
    }

    //--------------------------------------------

    public void validate() 
    {
      // Saves, then advances; on the last question the index stays where it is.
      save();

      if (wizard.currentQuestion < wizard.questions.length - 1 ) 
      {
        wizard.currentQuestion++;
        // The same page object is reused for every question; only its Question changes.
        wizard.wpQuestion.setQuestion( wizard.getCurrentQuestion() );
        wizard.setCurrentPage( wizard.wpQuestion );
      }
    }

    //--------------------------------------------

    void save() 
    {
      // Nothing to copy before a question has been set.
      if (question!= null)
      {
        question.setAnswer( answer.getValueAsString() );
        // Yes and no are read separately; the radio fields keep them exclusive.
        question.setYes( rbYes.getValueAsBoolean() );
        question.setNo( rbNo.getValueAsBoolean() );
      }
    }

    //--------------------------------------------

    void setQuestion( Question q ) 
    {
      this.question= q;
    }

    //--------------------------------------------

    public boolean isLastPage()
    {
      // True at the last index; with one question the first question page is already the last.
      return wizard.currentQuestion == wizard.questions.length - 1 ? true : false;
    }

    //--------------------------------------------

    public void onBackClick() 
    {
      // Saving before moving back lets the answer reappear when the user returns.
      save();
      
      if ( wizard.currentQuestion > 0 ) 
      {
        wizard.currentQuestion--;
        wizard.wpQuestion.setQuestion ( wizard.getCurrentQuestion()  );
        wizard.setCurrentPage( wizard.wpQuestion );
      }
      else
      {
        // From the first question Back returns to the selection page, leaving currentQuestion at
        // 0.
        wizard.setCurrentPage( wizard.wpSelectChecklist );
      }
    }
  }

}

package Control;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads the start file, then the world, topology, component details, management and output files
 * it names, keeping each root element.
 */
public class QnDInputFileReader{
	public Document startHereDoc;
	public String inputFilePath;
	public String outputFilePath;
        public String mgmtFileName;
	
	private Element fileNameElement;
	private Element spatialUnitElement;
	private Element worldElement;
	private Element topologyElement;
	private Element organismElement;
	private Element chemicalElement;
	private Element componentDetailsElement;
	private Element processElement;
	private Element managementElement;
        private Element outputElement;
	
	public QnDInputFileReader(){
	}//end method constructor
	
	public void readQnDInputFiles(String workingDir) throws Exception{
		// The start file must come first: the other steps take their file names from
		// fileNameElement and their folder from inputFilePath.
		readQnDStartHere(workingDir);
		getQnDWorld();
		getQnDTopology();
		getQnDComponentDetails();
		getQnDManagement();
		getQnDOutput();
	}// end method readQnDFilesFile

	//builder that does not resolve external entities in the input files
	private static SAXBuilder createBuilder(){
		SAXBuilder builder = new SAXBuilder();
		// External entities are not resolved, so an input file cannot pull in content from outside
		// itself.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return builder;
	}//end method createBuilder
	
	private void readQnDStartHere(String workingDir) throws Exception{
		//create a path string for the StartHere file
		String startHerePathAndFile = new String();
		startHerePathAndFile = workingDir.concat("QnDStartHere.xml");

		//create a new SAXBuilder with which the file can be read; sax is simple API for xml
		startHereDoc = createBuilder().build("QnDStartHere.xml");
		fileNameElement = startHereDoc.getRootElement();
		
		//populate the input and output pathnames
		inputFilePath = fileNameElement.getChild("InputFilePath").getChildText("Name");
		outputFilePath = fileNameElement.getChild("OutputFilePath").getChildText("Name");
}//end method		
	
private void getQnDWorld() throws Exception{
		String shortWorldFileName=fileNameElement.getChild("WorldFile").getChildText("Name");
		// The short name is appended directly, so inputFilePath must end with a separator: "in/"
		// plus "World.xml" gives "in/World.xml".
		String longWorldFileName=inputFilePath.concat(shortWorldFileName);
                
		//read the world file
		Document worldDoc = createBuilder().build(longWorldFileName);
		
		worldElement = worldDoc.getRootElement();
				
		// Null when the world file has no CSpatialUnits child.
		spatialUnitElement=worldDoc.getRootElement().getChild("CSpatialUnits");
}//end method
	
private void getQnDComponentDetails() throws Exception{
		String shortComponentDetailsFileName=fileNameElement.getChild("ComponentDetailsFile").getChildText("Name");
		String longComponentDetailsFileName=inputFilePath.concat(shortComponentDetailsFileName);

		//read the ComponentDetails file
		Document compDetailsDoc = createBuilder().build(longComponentDetailsFileName);
		componentDetailsElement = compDetailsDoc.getRootElement();

}//end method

private void getQnDManagement() throws Exception{
		String shortManagementFileName=fileNameElement.getChild("ManagementFile").getChildText("Name");
		String longManagementFileName=inputFilePath.concat(shortManagementFileName);
                // Kept with the folder prefix so getManagementFileString returns the full path.
                mgmtFileName=longManagementFileName;

		//read the Management file
		Document managementDoc = createBuilder().build(longManagementFileName);
		managementElement = managementDoc.getRootElement();

}//end method

private void getQnDOutput() throws Exception{
		String shortOutputFileName=fileNameElement.getChild("OutputFile").getChildText("Name");
		String longOutputFileName=inputFilePath.concat(shortOutputFileName);

		//read the Output file
		Document outputDoc = createBuilder().build(longOutputFileName);
		outputElement=outputDoc.getRootElement();
}//end getQnDOutput

private void getQnDTopology() throws Exception{
		String shortTopologyFileName=fileNameElement.getChild("TopologyFile").getChildText("Name");
		String longTopologyFileName=inputFilePath.concat(shortTopologyFileName);

		//read the topology file
		Document topologyDoc = createBuilder().build(longTopologyFileName);
		topologyElement=topologyDoc.getRootElement();
}//end gettopology

public Element getWorldElement(){
	return worldElement;
}//end method getWorldElement

/**
 * After this, getWorldElement returns null.
 */
public void clearWorldElement(){
    worldElement = null;
}
    
public Element getTopologyElement(){
	return topologyElement;
}//end method getTopologyElement

public Element getOrganismElement(){
	return organismElement;
}//end method getOrganismElement

public Element getChemicalElement(){
	return chemicalElement;
}//end method getChemicalElement

public Element getComponentDetailsElement(){
	return componentDetailsElement;
}//end method getComponentDetailsElement

public Element getProcessElement(){
	return processElement;
}//end method getProcessElement

public Element getManagementElement(){
	return managementElement;
}//end method getManagementElement

public Element getFileOutputElement(){
		return outputElement;
}//end method getOutputElement

/*
 * The following method returns the management file name.
 * */
public String getManagementFileString() {
    return mgmtFileName;
}//end method getMgmtFileName

}//end class QnDInputFileReader
